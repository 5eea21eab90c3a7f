-- Message servers of the tests (ports set by MsgServers), the push client's settings, a region
-- and a group of operators. Group G1 has MSG1; group G2 has MSG2 and MSG3. MSG1 has no client row of its own:
-- the DEFAULT row serves it.
insert into cfg_msg_server values (1, 'MSG1', 'message server 1', 'G1', '127.0.0.1', @PORT1@, 'true', 1, 2, 20, '/msg', 0, '/cometd/*', null, 'U');
insert into cfg_msg_server values (2, 'MSG2', 'message server 2', 'G2', '127.0.0.1', @PORT2@, 'true', 1, 2, 20, '/msg', 0, '/cometd/*', null, 'U');
insert into cfg_msg_server values (3, 'MSG3', 'message server 3', 'G2', '127.0.0.1', @PORT3@, 'true', 1, 2, 20, '/msg', 0, '/cometd/*', null, 'U');
insert into cfg_msg_client values ('DEFAULT', '/msg/notice', 10, 30000, null, 'U', 'http://127.0.0.1:@PORT1@/msg/cometd', '0');
insert into cfg_msg_client values ('MSG2', '/msg/notice', 10, 30000, null, 'U', 'http://127.0.0.1:@PORT2@/msg/cometd', '0');
insert into cfg_msg_client values ('MSG3', '/msg/notice', 10, 30000, null, 'U', 'http://127.0.0.1:@PORT3@/msg/cometd', '0');
insert into cfg_msg_region_group values ('571', 'G1', 'U');
insert into sec_group_operator values (10, 2001, 'operator 2001');
insert into sec_group_operator values (10, 2004, 'operator 2004');
insert into sec_group_operator values (11, 2002, 'operator 2002');
