-- Stand-in for the host platform: its tables.
create table t_cbs_archi_cascade (fid bigint, fnumber varchar, fjoinfield varchar, fentitynumber varchar, fparentnumber varchar);
create table t_cbs_archi_database (fnumber varchar, farchiveroute varchar);
create table t_cbs_archi_task (fid bigint, fscheduleid bigint, fentitynumber varchar, frootentity varchar, fresult varchar, farchiveroute varchar, fcount int);
create table t_sch_schedule (fnumber varchar, fstatus varchar);
create table t_wf_parameter (fkey varchar, fvalue varchar);
