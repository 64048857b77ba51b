create table t_msg_archive (fid bigint, fnumber varchar, fname varchar, fstate varchar, farchiveentity varchar, fdatabasezone varchar, fprogress varchar);
create table t_msg_archivelog (fid bigint, farchiveserviceid bigint, fscheduleid bigint, fentity varchar, ftaskid bigint, fstate varchar, fsummary int, ftargetdate timestamp);
