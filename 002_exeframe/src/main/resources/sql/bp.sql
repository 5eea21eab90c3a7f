-- Batch processing tables (bp): templates, their working times, FTP accounts and file formats, the imported files
-- with their data, lines and column values, parameters, status rows and the dispatchers' registrations.
-- The dispatcher moves finished lines and columns to bp_data_line_his_<yyyyMM> and bp_data_col_his_<yyyyMM> of the
-- month; make them before the month starts (see README), e.g.
--   create table bp_data_line_his_202501 as select * from bp_data_line where 1=0;
--   create table bp_data_col_his_202501 as select * from bp_data_col where 1=0;
create table bp_template (
  template_code varchar2(100) primary key,
  template_name varchar2(200),
  template_group_code varchar2(100),
  state varchar2(1) not null,
  process_region_id varchar2(50),
  priority number(4),
  ftp_id number(12),
  format_id number(12),
  time_group_id number(12),
  iw_scan_itv_time number(12),
  iw_scan_rownum number(12),
  nw_scan_itv_time number(12),
  nw_scan_rownum number(12),
  day_limit number(12),
  data_group_count number(12),
  process_classname varchar2(1000),
  busi_para_url varchar2(1000),
  process_op_id number(12),
  process_org_id number(12),
  remarks varchar2(1000)
);
create table bp_template_register (
  register_id number(12) primary key,
  template_code varchar2(100) not null,
  register_vars varchar2(500),
  register_process_id varchar2(200),
  register_hostname varchar2(200),
  register_ip varchar2(100),
  register_date date,
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table bp_time (
  time_id number(12) primary key,
  name varchar2(200),
  start_time varchar2(6) not null,
  end_time varchar2(6) not null,
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table bp_time_group (
  time_group_id number(12) not null,
  time_id number(12) not null,
  group_name varchar2(200),
  state varchar2(1) not null,
  remarks varchar2(1000),
  primary key (time_group_id, time_id)
);
create table bp_ftp (
  ftp_id number(12) primary key,
  host_ip varchar2(100) not null,
  port number(6) not null,
  username varchar2(100),
  password varchar2(200),
  remote_path varchar2(500),
  remote_path_his varchar2(500),
  remote_path_err varchar2(500),
  remote_path_tmp varchar2(500),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table bp_file_format (
  format_id number(12) primary key,
  row_split varchar2(10),
  col_split varchar2(10),
  col_count number(4),
  escape_char varchar2(10),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table bp_file_col (
  col_id number(12) primary key,
  format_id number(12) not null,
  col_name varchar2(200),
  col_position number(4),
  is_key varchar2(1),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table bp_file (
  file_id number(12) primary key,
  template_code varchar2(100) not null,
  file_name varchar2(500),
  original_file_name varchar2(500),
  state varchar2(1) not null,
  file_init_sum number(12),
  file_success_sum number(12),
  file_error_sum number(12),
  op_id number(12),
  org_id number(12),
  status_notify varchar2(1000),
  booking_date date,
  create_date date,
  start_date date,
  end_date date,
  update_date date,
  remarks varchar2(1000)
);
create table bp_data (
  data_id number(12) primary key,
  file_id number(12) not null,
  template_code varchar2(100) not null,
  priority number(4),
  data_init_sum number(12),
  data_success_sum number(12),
  data_error_sum number(12),
  process_region_id varchar2(50),
  process_op_id number(12),
  process_org_id number(12),
  status_notify varchar2(1000),
  state varchar2(1) not null,
  create_date date,
  update_date date,
  remarks varchar2(1000)
);
create table bp_data_line (
  data_line_id number(12) primary key,
  data_id number(12) not null,
  template_code varchar2(100) not null,
  priority number(4),
  linenum number(12),
  key_data varchar2(4000),
  process_region_id varchar2(50),
  process_op_id number(12),
  process_org_id number(12),
  state varchar2(1) not null,
  create_date date,
  update_date date,
  remarks varchar2(4000)
);
create table bp_data_col (
  data_col_id number(12) primary key,
  data_line_id number(12) not null,
  data_id number(12) not null,
  col_id number(12) not null,
  col_value varchar2(4000),
  state varchar2(1) not null,
  create_date date,
  update_date date,
  remarks varchar2(1000)
);
create table bp_data_busi_para (
  para_id number(12) primary key,
  file_id number(12) not null,
  para_val1 varchar2(4000),
  para_val2 varchar2(4000),
  para_val3 varchar2(4000),
  para_val4 varchar2(4000),
  para_val5 varchar2(4000),
  para_val6 varchar2(4000),
  para_val7 varchar2(4000),
  para_val8 varchar2(4000),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table bp_status (
  status_id number(12) primary key,
  file_id number(12),
  data_id number(12),
  status_name varchar2(200),
  status_desc varchar2(4000),
  op_id number(12),
  org_id number(12),
  create_date date
);
create sequence bp_template_register_seq;
create sequence bp_data_seq;
create sequence bp_data_line_seq;
create sequence bp_data_col_seq;
create sequence bp_data_busi_para_seq;
create sequence bp_status_seq;
