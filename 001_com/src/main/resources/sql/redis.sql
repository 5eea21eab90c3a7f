-- Object API of Redis (redis): routers from data type to Redis group (cfg_redis_router), the loaders
-- of each load code (cfg_redis_load) and the rows stored from the persist channel (cfg_redis_persist).
-- The column KEY needs NON_KEYWORDS=KEY on the H2 stand-in database.
create table cfg_redis_router (
  redis_router_id number(12) primary key,
  data_type varchar2(200) not null,
  belong_group varchar2(100) not null,
  create_date date,
  status varchar2(1) not null,
  ext_a varchar2(500),
  ext_b varchar2(500),
  ext_c varchar2(500),
  remarks varchar2(1000)
);
create table cfg_redis_load (
  redis_load_id number(12) primary key,
  redis_load_code varchar2(100) not null,
  redis_load_impl varchar2(500) not null,
  belong_group varchar2(100) not null,
  if_init number(1),
  redis_load_edsc varchar2(500),
  redis_load_remark varchar2(1000),
  state varchar2(1) not null
);
create table cfg_redis_persist (
  id number(12) primary key,
  key varchar2(500),
  interface_name varchar2(500),
  has_invoked_num number(12),
  max_invoked_num number(12),
  base_time date,
  create_time date
);
create sequence cfg_redis_persist$seq start with 1 increment by 1;
