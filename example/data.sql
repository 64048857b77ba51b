delete from t_msg_archive; delete from t_msg_archivelog; delete from t_cbs_archi_cascade; delete from t_cbs_archi_database;
delete from t_cbs_archi_task; delete from t_sch_schedule; delete from t_wf_parameter;
insert into t_msg_archive values (1, 'AS-001', 'A', 'archivewill', 'wf_hiprocinst', 'db1', '0'), (2, 'AS-002', 'B', 'archiveing', 'e', 'db1', '33');
insert into t_cbs_archi_cascade values (1, 'c1', ' ', 'e', ' '), (2, 'c2', 'fid', 'e1', 'e'), (3, 'c3', 'fid', 'e2', 'e');
insert into t_msg_archivelog values (1, 2, 9, 'e', 11, 'success', 5, now()), (2, 2, 9, 'e1', 0, null, 0, null), (3, 2, 9, 'e2', 0, null, 0, null);
insert into t_cbs_archi_database values ('db1', 'r1');
insert into t_cbs_archi_task values (11, 9, 'e', 'e', 'SUCCESS', 'r1', 5), (12, 9, 'e1', 'e', 'SUCCESS', 'r1', 8), (13, 9, 'e2', 'e', 'RUNNING', 'r1', 0);
insert into t_sch_schedule values ('wf_archiveservice_schedule', '1');
insert into t_wf_parameter values ('enablearchive', 'true'), ('historicdatarepair', 'true');
