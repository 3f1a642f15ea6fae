package com.db.value;

public class DefaultSession
extends EntityState
{
}
