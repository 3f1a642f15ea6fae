package com.b.a.session;

import com.app.core.api.Descriptor;
import com.app.core.api.Session;
import com.a.a.c.sql.CacheRequest;
import com.db.value.Column2;

public class ServiceSession extends SessionBase {
	public ServiceSession(SessionConnection name) {
		super(name);
		id = name.getId();
	}

	public Object clone() throws CloneNotSupportedException {
		SessionConnection name = new SessionConnection();
		super.copyTo(name);
		((SessionConnection) entity).setPayload((Object) name);
		return new ServiceSession(name);
	}

	public boolean commit() throws Exception {
		awaitReady();

		if (entity.hasChanges())
			entity.flush();

		return true;
	}

	public void finish() throws Exception {
		awaitReady();
		if (entity.getRouter() == null) {
			com.a.a.c.sql.ChannelRouter name = new com.a.a.c.sql.ChannelRouter();
			name.setSession(((com.a.a.c.sql.ManagedConnection) entity).getSession());
			name.setPolicy(3);
			entity.setRouter(name);
		}

		context.complete();
	}

	public Session snapshot() {
		awaitReady();
		ServiceSession name = new ServiceSession((SessionConnection) entity);
		name.owner = owner;
		name.context = context.duplicate();
		return name;
	}

	public Session copy() {
		Session name = new ServiceSession((SessionConnection) entity);
		name.owner = owner;
		name.id = id;
		return name;
	}

	public boolean reject(String name, String title) throws Exception {
		throw new Exception(xorDecode(""));
	}

	public boolean execute(String name) throws Exception {
		com.a.a.c.sql.ManagedConnection c = (SessionConnection) entity;
		c.bindContext(new CacheRequest(c.getSession(), name,
						null, true, 2));
		c.close();
		return true;
	}

	public Descriptor describe(String name) {
		ColumnDescriptor c = new ColumnDescriptor();
		Column2 column = entity.getColumn(name);
		c.setName(column.getName());
		c.setType(column.getDataType());
		c.setSize(column.getMaxWidth());
		c.setSize(column.getPrecision());
		c.setLabel(column.getTitle());
		c.setName(column.getTable());
		c.setType(column.getTypeName());
		return c;
	}

	// Blocks until the connection's gate is no longer in the unsignaled state.
	protected void awaitReady() {
		boolean flag = SessionFlags.debug;
		if (!flag) {
			if (((Gate) entity).getState() != Gate.UNSIGNALED) {
				return;
			}
		}

		synchronized (entity) {
			while (((Gate) entity).getState() == Gate.UNSIGNALED) {
				try {
					entity.wait();
				} catch (InterruptedException ex) {
					ex.printStackTrace();
					if (flag) {
						return;
					}
					continue;
				}

				if (flag) {
					throw new IllegalMonitorStateException();
				}
			}
		}
	}

	// Repeating five-value XOR key.
	private static String xorDecode(String text) {
		char[] chars = text.toCharArray();
		int length = chars.length;
		int index = 0;

		while (index < length) {
			int key = 125;
			switch (index % 5) {
			case 0:
				key = 95;
				break;
			case 1:
				key = 70;
				break;
			case 2:
				key = 85;
				break;
			case 3:
				key = 4;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		return new String(chars);
	}
}
