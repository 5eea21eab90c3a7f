-- Data transfer framework tables (tf): a transfer code, its history and destination tables, their
-- column mappings and thread pools; the db accounts the compare job connects with; and, in each
-- compare destination database, the compare log with its sequence.
create table cfg_tf (
  cfg_tf_code varchar2(100) primary key,
  src_db_acct_code varchar2(100) not null,
  src_table_name varchar2(100) not null,
  scan_interval_time number(12),
  scan_rownum number(12),
  template varchar2(20) not null,
  transform_classname varchar2(500),
  query_sql varchar2(4000),
  finish_sql varchar2(4000),
  state varchar2(1) not null,
  remarks varchar2(1000),
  execute_method varchar2(20),
  method_id number(12),
  processing_sql varchar2(4000),
  error_sql varchar2(4000),
  start_time varchar2(8),
  duration number(12),
  when_idle_sleep_time number(12),
  pk_columns varchar2(500),
  data_count number(12)
);
create table cfg_tf_dtl (
  cfg_tf_dtl_id number(12) primary key,
  cfg_tf_code varchar2(100) not null,
  table_name varchar2(100) not null,
  db_acct_code varchar2(100) not null,
  tf_type varchar2(10),
  finish_sql varchar2(4000),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table cfg_tf_mapping (
  mapping_id number(12) primary key,
  cfg_tf_dtl_id number(12) not null,
  src_column_name varchar2(100) not null,
  tf_column_name varchar2(100) not null,
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table cfg_tf_thread (
  cfg_tf_thread_id number(12) primary key,
  init_threads number(6),
  min_threads number(6),
  max_threads number(6),
  keep_alive_time number(12),
  buffer_size number(12),
  state varchar2(1) not null,
  remarks varchar2(1000),
  overload_protect_percent number(3),
  data_count number(12)
);
create table cfg_db_acct (
  db_acct_code varchar2(100) primary key,
  username varchar2(100),
  password varchar2(200),
  state varchar2(1) not null
);
create table log_compare (
  log_id number(12) primary key,
  src_tab varchar2(200),
  src_instance varchar2(1000),
  dest_tab varchar2(200),
  mod_count number(12),
  del_count number(12),
  done_date date
);
create sequence tmp_compare_seq;
