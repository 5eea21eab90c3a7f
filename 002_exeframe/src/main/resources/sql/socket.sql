-- Socket framework tables (socket): a server's business class, its server settings (rows of the code
-- 'DEFAULT' are the base that a code's rows override by name), its filters and its async pools.
create table cfg_socket (
  cfg_socket_code varchar2(100) primary key,
  socket_grp varchar2(100),
  socket_desc varchar2(500),
  socket_business_class varchar2(500),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table cfg_socket_mapping (
  mapping_id number(12) primary key,
  cfg_socket_code varchar2(100) not null,
  mapping_name varchar2(500) not null,
  mapping_value varchar2(4000),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table cfg_socket_filter (
  filter_id number(12) primary key,
  cfg_socket_code varchar2(100) not null,
  filter_class varchar2(500),
  sort_id number(6),
  state varchar2(1) not null,
  remarks varchar2(1000)
);
create table cfg_socket_asyn (
  cfg_socket_code varchar2(100) not null,
  is_asyn varchar2(1),
  work_thread_min number(6),
  work_thread_max number(6),
  work_buffer_size number(10),
  work_keep_alive_time number(10),
  send_thread_min number(6),
  send_thread_max number(6),
  send_buffer_size number(10),
  send_keep_alive_time number(10),
  overload_protect_percent number(3),
  state varchar2(1) not null
);
