package com.a.a.c.sql;

import com.app.text.ThrowableChain;
import com.db.value.DatasetException;
import com.db.value.Engine;
import com.db.value.ListenerAdapter;

import java.sql.SQLException;

public class SqlBatchExecutor extends BatchExecutor
		implements Lifecycle, QueryTransform {
	private ConnectionWrapper connection;
	private boolean transactionActive;
	private boolean enabled = true;

	protected final void describeError(int typeStatus, Engine b, Engine owner, ErrorDetail detail) {
        String message2 = decode("");
        ThrowableChain throwableChain = detail.cause instanceof DatasetException
                ? ((DatasetException) detail.cause).getChain() : null;
        if (throwableChain != null && throwableChain.hasCause() && (throwableChain.getCause() instanceof SQLException)) {
            SQLException sqlException = (SQLException) throwableChain.getCause();
            detail.errorCode = sqlException.getErrorCode();
            detail.message = String.valueOf(new StringBuffer(String.valueOf(message2)).append(sqlException.getSQLState()).append(decode("")).append(sqlException.toString()));
            detail.errorType = 0;
        }
    }

	public void setHook(Lifecycle h) {
		if (h == null) {
			h = this;
		}

		super.setHook(h);
	}

	public void setConnection(ConnectionWrapper c) {
		this.connection = c;
	}

	public ConnectionWrapper getConnection() {
		return this.connection;
	}

	public void setEnabled(boolean b) {
		this.enabled = b;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public ListenerAdapter transform(Engine b) {
		ListenerAdapter adapter = b.getEntityState().getRouter();
		AbstractChannel p = null;
		
		if (adapter == null) {
			p = new ChannelRouter();
			p.setSession(this.connection);
		} else {
			if (!(adapter instanceof AbstractChannel)) {
				DatasetException.raise67();
			}

			p = (AbstractChannel)adapter;
			if (this.connection != null) {
				p.setSession(this.connection);
			}
		}

		return p;
	}

	public void start() {
		if (this.enabled) {
			try {
				this.connection.beginTx();
				if (this.transactionActive) {
					this.connection.setAutoCommit(this.transactionActive);
				}
			} catch (DatasetException e) {
				DatasetException.raise63(e);
			}
		}
	}

	public void stop() {
		if (this.enabled) {
			try {
				this.connection.endTx();
				if (this.transactionActive) {
					this.connection.setAutoCommit(this.transactionActive);
				}
			} catch (DatasetException e) {
				DatasetException.raise63(e);
			}
		}
	}

	public void reset() {
		if (this.enabled) {
			try {
				this.transactionActive = this.connection.isInTransaction();
				if (this.transactionActive) {
					this.connection.setAutoCommit(false);
				}
			} catch (DatasetException e) {
				DatasetException.raise63(e);
			}
		}
	}

	public SqlBatchExecutor() {
		super.setHook(this);
		super.setHandler(this);
	}

    // XOR-decodes an obfuscated string literal with a five-value key cycle.
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        int i = 0;
        while (i < chars.length) {
            char c = chars[i];
            char key = 'j';
            int keyIndex = i % 5;
            if (keyIndex == 0) {
                key = 2;
            } else if (keyIndex == 1) {
                key = ']';
            } else if (keyIndex == 2) {
                key = 'O';
            } else if (keyIndex == 3) {
                key = 27;
            }
            chars[i] = (char) (c ^ key);
            i++;
        }
        return new String(chars);
    }
}
