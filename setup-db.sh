#!/usr/bin/env bash
# Installs and starts MariaDB if needed, then creates the database, user and tables of src/main/jndi/jdbc.properties.
# Run as root from the project root; running it again does no harm.
set -e
cd "$(dirname "$0")"
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
   apt-get update
   DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server
fi
mysqladmin ping >/dev/null 2>&1 || service mariadb start
mysql -e "CREATE DATABASE IF NOT EXISTS aheevaccs;
   CREATE USER IF NOT EXISTS 'aheevaccs'@'localhost' IDENTIFIED BY 'aheevaccs';
   GRANT ALL ON aheevaccs.* TO 'aheevaccs'@'localhost';"
mysql aheevaccs < src/main/sql/schema.sql
