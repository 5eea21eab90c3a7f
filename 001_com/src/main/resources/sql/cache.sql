-- Cache framework tables (cache): routers from data type to cache group, the servers of each group and
-- the engine parameters. CacheConfig reads them when config/configSrc in CacheConfig.xml is not FILE.
create table cfg_cache_router (
  router_id number(12) primary key,
  data_type varchar2(200) not null,
  cache_type varchar2(50) not null,
  belong_group varchar2(100) not null,
  backup_group varchar2(100),
  group_type varchar2(50),
  hit_count varchar2(1),
  create_date date,
  status varchar2(1) not null,
  ext_a varchar2(500),
  ext_b varchar2(500),
  ext_c varchar2(500),
  remarks varchar2(1000)
);
create table cfg_cache_server (
  server_id number(12) primary key,
  server_code varchar2(100) not null,
  server_ip varchar2(100) not null,
  server_port number(6) not null,
  channle_id number(6),
  belong_group varchar2(100) not null,
  group_sort number(6),
  use_type varchar2(1),
  deploy_type varchar2(50),
  requirepass varchar2(200),
  state varchar2(1) not null,
  ext1 varchar2(500),
  remarks varchar2(1000)
);
create table cfg_cache_parameter (
  parameter_id number(12) primary key,
  server_code varchar2(100) not null,
  parameter_name varchar2(100) not null,
  parameter_value varchar2(1000),
  state varchar2(1) not null,
  ext1 varchar2(500),
  remarks varchar2(1000)
);
-- Hit statistics (routers with hit_count Y): the reads and hits of a key of a group within a day,
-- added to by HitCountFlushTask; rows older than HIT_COUNTING/keepDays are deleted.
create sequence cache_hit_statistics$seq;
create table cache_hit_statistics (
  sts_id number(12) primary key,
  belong_group varchar2(100) not null,
  key varchar2(1000) not null,
  start_time timestamp not null,
  end_time timestamp not null,
  read_count number(12),
  hit_count number(12),
  status varchar2(1),
  remarks varchar2(1000)
);
