-- Stand-in database (H2) only: registers the stand-in of the database-side package pkg_tf
-- (db.PkgTf) that the data compare job calls in its destination database.
create schema if not exists pkg_tf;
create alias if not exists pkg_tf.compare_table for 'db.PkgTf.compareTable';
create alias if not exists pkg_tf.compare_all for 'db.PkgTf.compareAll';
