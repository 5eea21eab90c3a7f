-- Task framework tables (task): scheduled tasks, their history, parameter values and run logs.
create table cfg_task (
  cfg_task_id number(12) primary key,
  task_type varchar2(100) not null,
  task_method varchar2(1) not null,
  cron_expression varchar2(200) not null,
  business_class varchar2(500) not null,
  state varchar2(1) not null
);
create table cfg_task_his (
  cfg_task_id number(12) primary key,
  task_type varchar2(100) not null,
  task_method varchar2(1) not null,
  cron_expression varchar2(200) not null,
  business_class varchar2(500) not null,
  state varchar2(1) not null
);
create table cfg_task_param_value (
  param_value_id number(12) primary key,
  cfg_task_id number(12) not null,
  param_name varchar2(200) not null,
  param_value varchar2(4000)
);
create table task_log (
  task_log_id number(12) primary key,
  cfg_task_id number(12) not null,
  state varchar2(1) not null,
  percent number(3),
  remarks varchar2(1000),
  results varchar2(4000),
  start_date date,
  finish_date date
);
create sequence cfg_task$seq;
create sequence cfg_task_param_value$seq;
create sequence task_log$seq;
