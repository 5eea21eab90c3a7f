-- Stand-in for the org-model service's data (read by the stand-in com.ai.secframe.client.OrgmodelClient):
-- the operators of each group.
create table sec_group_operator (
  group_id number(12) not null,
  operator_id number(12) not null,
  operator_name varchar2(200),
  primary key (group_id, operator_id)
);
