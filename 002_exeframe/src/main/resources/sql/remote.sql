-- Remote-call framework tables (remote): the server's locator by code, and the interfaces it serves.
-- A code may keep rows of other states; RemoteDAOImpl refuses more than one row in state 'U'.
create table cfg_remote (
  cfg_remote_code varchar2(100) not null,
  remote_grp varchar2(100),
  remote_desc varchar2(500),
  remote_locator varchar2(1000),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table cfg_remote_handler (
  handler_id number(12) primary key,
  cfg_remote_code varchar2(100) not null,
  interface_class_name varchar2(500) not null,
  impl_class_name varchar2(500) not null,
  state varchar2(1) not null,
  remarks varchar2(1000)
);
