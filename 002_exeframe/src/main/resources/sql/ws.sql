-- Web-service framework tables (ws): server config, its mappings, client config and gray domains.
create table cfg_ws (
  cfg_ws_code varchar2(100) primary key,
  ws_grp varchar2(100),
  ws_desc varchar2(500),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table cfg_ws_mapping (
  mapping_id number(12) primary key,
  cfg_ws_code varchar2(100) not null,
  mapping_name varchar2(500) not null,
  mapping_value1 varchar2(4000),
  mapping_value2 varchar2(4000),
  mapping_value3 varchar2(4000),
  mapping_value4 varchar2(4000),
  state varchar2(1) not null
);
create table cfg_ws_client (
  cfg_ws_client_code varchar2(100) primary key,
  url_address varchar2(1000),
  state varchar2(1) not null
);
create table cfg_ws_client_method (
  cfg_ws_client_code varchar2(100) not null,
  method_name varchar2(200) not null,
  method_parameter varchar2(2000),
  method_return_type varchar2(500),
  timeout_seconds number(10),
  register_type_mapping varchar2(2000),
  operation_style varchar2(50),
  operation_use varchar2(50),
  state varchar2(1) not null,
  primary key (cfg_ws_client_code, method_name)
);
create table cfg_ws_client_domain_mapping (
  appframe_server_name varchar2(200) not null,
  old_domain varchar2(500) not null,
  gray_domain varchar2(500),
  state varchar2(1) not null,
  primary key (appframe_server_name, old_domain)
);
