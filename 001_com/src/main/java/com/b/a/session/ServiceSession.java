package com.b.a.session;

import com.app.core.api.Descriptor;
import com.app.core.api.Session;
import com.a.a.c.sql.CacheRequest;
import com.db.value.Column2;

public class ServiceSession extends SessionBase {
	public ServiceSession(SessionConnection connection) {
		super(connection);
		id = connection.getId();
	}

	public Object clone() throws CloneNotSupportedException {
		SessionConnection copy = new SessionConnection();
		super.copyTo(copy);
		((SessionConnection) entity).setPayload(copy);
		return new ServiceSession(copy);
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
			com.a.a.c.sql.ChannelRouter router = new com.a.a.c.sql.ChannelRouter();
			router.setSession(((com.a.a.c.sql.ManagedConnection) entity).getSession());
			router.setPolicy(3);
			entity.setRouter(router);
		}

		context.complete();
	}

	public Session snapshot() {
		awaitReady();
		ServiceSession session = new ServiceSession((SessionConnection) entity);
		session.owner = owner;
		session.context = context.duplicate();
		return session;
	}

	public Session copy() {
		Session session = new ServiceSession((SessionConnection) entity);
		session.owner = owner;
		session.id = id;
		return session;
	}

	public boolean reject(String name, String title) throws Exception {
		throw new Exception(xorDecode(""));
	}

	public boolean execute(String sql) throws Exception {
		com.a.a.c.sql.ManagedConnection connection = (SessionConnection) entity;
		connection.bindContext(new CacheRequest(connection.getSession(), sql,
						null, true, 2));
		connection.close();
		return true;
	}

	public Descriptor describe(String name) {
		ColumnDescriptor descriptor = new ColumnDescriptor();
		Column2 column = entity.getColumn(name);
		descriptor.setName(column.getName());
		descriptor.setType(column.getDataType());
		descriptor.setSize(column.getMaxWidth());
		descriptor.setPrecision(column.getPrecision());
		descriptor.setLabel(column.getTitle());
		descriptor.setTableName(column.getTable());
		descriptor.setType(column.getTypeName());
		return descriptor;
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
