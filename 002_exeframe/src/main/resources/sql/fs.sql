-- Full-text search tables (fs): an fs code and its settings, one per row ('DEFAULT' rows are the base).
create table cfg_fs (
  cfg_fs_code varchar2(100) primary key,
  name varchar2(200),
  state varchar2(1) not null
);
create table cfg_fs_mapping (
  mapping_id number(12) primary key,
  cfg_fs_code varchar2(100) not null,
  mapping_name varchar2(500) not null,
  mapping_value1 varchar2(4000),
  mapping_value2 varchar2(4000),
  mapping_value3 varchar2(4000),
  mapping_value4 varchar2(4000),
  mapping_value5 varchar2(4000),
  mapping_value6 varchar2(4000),
  mapping_value7 varchar2(4000),
  mapping_value8 varchar2(4000),
  state varchar2(1) not null
);
