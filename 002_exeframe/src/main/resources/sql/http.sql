-- HTTP framework tables (http): server config, its mappings ('DEFAULT' rows are the base), client config.
create table cfg_http (
  cfg_http_code varchar2(100) primary key,
  http_grp varchar2(100),
  state varchar2(1) not null
);
create table cfg_http_mapping (
  mapping_id number(12) primary key,
  cfg_http_code varchar2(100) not null,
  mapping_name varchar2(500) not null,
  mapping_value1 varchar2(4000),
  mapping_value2 varchar2(4000),
  mapping_value3 varchar2(4000),
  mapping_value4 varchar2(4000),
  state varchar2(1) not null
);
create table cfg_http_client (
  cfg_http_client_code varchar2(100) primary key,
  url_address varchar2(1000),
  timeout_seconds number(10),
  response_type varchar2(10),
  request_header varchar2(4000),
  state varchar2(1) not null
);
