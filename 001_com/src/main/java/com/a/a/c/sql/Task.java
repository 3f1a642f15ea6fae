package com.a.a.c.sql;

interface Task {
   void execute() throws Exception;
}
