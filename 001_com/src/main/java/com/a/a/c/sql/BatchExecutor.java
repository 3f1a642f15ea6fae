package com.a.a.c.sql;

import com.app.text.StateHolder;
import com.db.value.Batch;
import com.db.value.BaseNode;
import com.db.value.ComponentGroup;
import com.db.value.Column2;
import com.db.value.DataValue;
import com.db.value.DatasetException;
import com.db.value.Engine;
import com.db.value.EntityState;
import com.db.value.NodeListener;
import com.db.value.SessionContext;
import com.db.value.StateUtils;

public abstract class BatchExecutor {
   private boolean autoRollback;
   private boolean reportFailureFlag;
   private boolean stopOnError;
   private QueryTransform handler;
   private Lifecycle hook;
   private int[] counts;
   private int count;
   private StateHolder errorTracker;
   private StateHolder flags = new StateHolder();
   private Engine[] targets;
   private EntityState[] pendingStatements;

   protected abstract void describeError(int mode, Engine failedBatch, Engine parentBatch, ErrorDetail detail);

   public boolean isAutoCommit() {
      return this.reportFailureFlag;
   }

   public void setAutoCommit(boolean a) {
      this.reportFailureFlag = a;
   }

   public boolean isAutoRollback() {
      return this.autoRollback;
   }

   public void setAutoRollback(boolean autoRollback) {
      this.autoRollback = autoRollback;
   }

   public void setStopOnError(boolean b) {
      this.stopOnError = b;
   }

   public boolean isStopOnError() {
      return this.stopOnError;
   }

   protected void setHandler(QueryTransform h) {
      this.handler = h;
   }

   public Lifecycle getHook() {
      return this.hook;
   }

   protected void setHook(Lifecycle hook) {
      this.hook = hook;
   }

   // Moves the owner of a batch in front of it when the owner comes later in the array.
   Engine[] orderDependencies(Engine[] all) {
      Engine[] result = new Engine[all.length];
      System.arraycopy(all, 0, result, 0, all.length);

      for(int i = 0; i < all.length; ++i) {
         Engine b = result[i];

         Batch batch = b.getBatch();
         if (batch != null) {
            Engine o = batch.getParent();
            int pos = 0;

            while(pos < result.length) {
               b = result[pos];
               if (b == o) {
                  break;
               }

               ++pos;
            }

            if (pos != result.length && pos > i) {
               Engine tmp = result[i];
               result[i] = result[pos];
               result[pos] = tmp;
               --i;
            }
         }
         if (ConnectionWrapper.shortCircuit) {
            break;
         }
      }

      return result;
   }

   private void executeDeletes(AbstractChannel o, Engine ds, Engine owner) {
      if (!ds.isEmpty()) {
         ds.rewind();

         do {
            if ((ds.getFlags() & 1) == 0) {
               this.executeInsertWithRetry(o, ds, owner);
            }
         } while(ds.nextRow());

      }
   }

   private void executeInsertWithRetry(AbstractChannel o, Engine ds, Engine owner) {
      NodeListener l = o.getListener();
      DatasetException myFailure;
      if (l != null) {
         myFailure = null;
         boolean rollbackError;

         do {
            rollbackError = false;
            try {
               this.flags.markDone();
               l.onNodeStepDone(ds, this.flags);
               if (this.flags.isRunning()) {
                  return;
               }

               if (this.flags.isIdle()) {
                  rollbackError = true;
                  break;
               }

               o.cancel(ds);
               StateUtils.setHidden(ds, true);
               myFailure = null;
               break;
            } catch (DatasetException e) {
               this.errorTracker.markIdle();
               l.onNodeDone(owner, ds, e, this.errorTracker);
               if (this.errorTracker.isDone()) {
                  continue;
               }

               if (this.errorTracker.isIdle()) {
                  myFailure = e;
                  rollbackError = true;
                  break;
               }

               this.reportFailure(5001, owner, ds, e, false, false);
               return;
            }
         } while(!ConnectionWrapper.shortCircuit);

         if (rollbackError) {
            this.reportFailure(5001, owner, ds, myFailure, true, true);
         }

         l.onNodeEnd(ds);
      } else {
         try {
            o.cancel(ds);
            StateUtils.setHidden(ds, true);
         } catch (Exception e) {
            owner.markFailed(ds);
            this.reportFailure(5001, owner, ds, e, true, false);
         }

      }
   }

   private void executeUpdates(AbstractChannel o, Engine ds, Engine owner) {
      if (!ds.isEmpty()) {
         ds.rewind();

         do {
            if ((ds.getFlags() & 4) == 0) {
               this.executeUpdateWithRetry(o, ds, owner);
            }
         } while(ds.nextRow());

      }
   }

   private void executeUpdateWithRetry(AbstractChannel o, Engine ds, Engine owner) {
      NodeListener l = o.getListener();
      DatasetException myFailure;
      if (l != null) {
         myFailure = null;
         boolean rollbackError;

         do {
            rollbackError = false;
            try {
               this.flags.markDone();
               l.onNodeStep(ds, this.flags);
               if (this.flags.isRunning()) {
                  return;
               }

               if (this.flags.isIdle()) {
                  rollbackError = true;
                  break;
               }

               o.processRequest(ds);
               StateUtils.setHidden(ds, true);
               myFailure = null;
               break;
            } catch (DatasetException e) {
               this.errorTracker.markIdle();
               l.onNodeError(owner, ds, e, this.errorTracker);
               if (this.errorTracker.isDone()) {
                  continue;
               }

               if (this.errorTracker.isIdle()) {
                  myFailure = e;
                  rollbackError = true;
                  break;
               }

               this.reportFailure(5002, owner, ds, e, false, false);
               return;
            }
         } while(!ConnectionWrapper.shortCircuit);

         if (rollbackError) {
            this.reportFailure(5002, owner, ds, myFailure, true, true);
         }

         l.onNodeFinish(ds);
      } else {
         try {
            o.processRequest(ds);
            StateUtils.setHidden(ds, true);
         } catch (Exception e) {
            owner.markFailed(ds);
            this.reportFailure(5002, owner, ds, e, true, false);
         }

      }
   }

   private void executeDependentWithRetry(AbstractChannel o, Engine ds, Engine owner) {
      if (!ds.isEmpty()) {
         ComponentGroup group = new ComponentGroup(owner);
         EntityState state = owner.getEntityState();
         ds.rewind();

         do {
            if ((ds.getFlags() & 1) == 0) {
               state.recordEntry(ds, group);
               this.executeWithRetry(o, ds, group, owner);
            }
         } while(ds.nextRow());

      }
   }

   private void executeWithRetry(AbstractChannel o, Engine sub, BaseNode step, Engine owner) {
      NodeListener l = o.getListener();
      DatasetException myFailure;
      if (l != null) {
         myFailure = null;
         boolean rollbackError;
         BaseNode current = step;

         do {
            rollbackError = false;
            try {
               this.flags.markDone();
               l.onNodeStep(sub, current, this.flags);
               if (this.flags.isRunning()) {
                  return;
               }

               if (this.flags.isIdle()) {
                  rollbackError = true;
                  break;
               }

               o.respond(sub, current);
               StateUtils.setHidden(sub, true);
               myFailure = null;
               break;
            } catch (DatasetException e) {
               this.errorTracker.markIdle();
               // each failed attempt gets a fresh group attached to the original step
               ComponentGroup group = new ComponentGroup(sub);
               step.addChild(group);
               current = group;

               l.onNodeEventFull(owner, sub, step, current, e, this.errorTracker);
               if (this.errorTracker.isDone()) {
                  continue;
               }

               if (this.errorTracker.isIdle()) {
                  myFailure = e;
                  rollbackError = true;
                  break;
               }

               this.reportFailure(5003, owner, sub, e, false, false);
               return;
            }
         } while(!ConnectionWrapper.shortCircuit);

         if (rollbackError) {
            this.reportFailure(5003, owner, sub, myFailure, true, true);
         }

         l.onNodeFinish(sub, current);
      } else {
         try {
            o.respond(sub, step);
            StateUtils.setHidden(sub, true);
         } catch (Exception e) {
            owner.markFailed(sub);
            this.reportFailure(5003, owner, sub, e, true, false);
         }

      }
   }

   private void processBackwardUpdates(Engine[] all) {
      for(int i = all.length - 1; i >= 0; --i) {
         Engine bq = all[i];
         EntityState state = bq.getEntityState();
         if (state.countUpdates() > 0) {
            SessionContext subset = new SessionContext();
            state.attachAll(subset);
            AbstractChannel processor = (AbstractChannel)this.handler.transform(bq);

            try {
               this.executeDependentWithRetry(processor, subset, bq);
            } finally {
               processor.prepare(state);
               subset.close();
            }
         }

         if (ConnectionWrapper.shortCircuit) {
            break;
         }
      }

   }

   private void processForward(Engine[] b) {
      for(int i = 0; i < b.length; ++i) {
         Engine bq = b[i];
         EntityState state = bq.getEntityState();
         if (state.countPending() > 0) {
            SessionContext ds = new SessionContext();
            state.bindTo(ds);
            AbstractChannel processor = (AbstractChannel)this.handler.transform(bq);

            try {
               this.executeDeletes(processor, ds, bq);
            } finally {
               processor.prepare(state);
               ds.close();
            }
         }

         if (ConnectionWrapper.shortCircuit) {
            break;
         }
      }

   }

   private void processBackward(Engine[] all) {
      for(int i = all.length - 1; i >= 0; --i) {
         Engine bq = all[i];
         EntityState state = bq.getEntityState();
         if (state.countBackward() > 0) {
            SessionContext subset = new SessionContext();
            AbstractChannel processor = (AbstractChannel)this.handler.transform(bq);
            state.attachTo(subset);

            try {
               this.executeUpdates(processor, subset, bq);
            } finally {
               processor.prepare(state);
               subset.close();
            }
         }

         if (ConnectionWrapper.shortCircuit) {
            break;
         }
      }

   }

   public void setFlagAll(Engine[] batches, boolean b) {
      for(int i = 0; i < batches.length; ++i) {
         batches[i].setFlag(b);
         if (ConnectionWrapper.shortCircuit) {
            break;
         }
      }

   }

   private void releaseAll(Engine[] b) {
      for(int i = 0; i < this.count; ++i) {
         if (b[i] != null) {
            StateUtils.flushState(b[i].getEntityState());
         }
         if (ConnectionWrapper.shortCircuit) {
            break;
         }
      }

   }

   private Engine[] prepareAll(Engine[] all, boolean b) {
      for(this.count = 0; this.count < all.length; ++this.count) {
         all[this.count].reset();
         all[this.count].getEntityState();
         StateUtils.setPaused(all[this.count].getEntityState(), b);
         if (ConnectionWrapper.shortCircuit) {
            break;
         }
      }

      return all;
   }

   public synchronized void executeAll(Engine[] all) {
      Exception th = null;
      this.targets = all;
      this.pendingStatements = null;

      try {
         this.targets = this.prepareAll(all, this.autoRollback);
         Engine[] result = this.orderDependencies(all);
         this.hook.reset();
         this.processBackward(result);
         if (this.stopOnError) {
            this.processForward(result);
            this.processBackwardUpdates(result);
         } else {
            this.processBackwardUpdates(result);
            this.processForward(result);
         }

         this.hook.stop();
      } catch (Exception e) {
         th = e;
      }

      try {
         if (this.reportFailureFlag) {
            this.setFlagAll(all, th == null);
         }
      } catch (Exception e) {
         if (th == null) {
            th = e;
         }
      }

      if (th != null) {
         try {
            this.hook.start();
         } catch (Exception err) {
         }
      }

      try {
         this.releaseAll(all);
      } catch (Exception e) {
         if (th == null) {
            th = e;
         }
      }

      if (th != null) {
         DatasetException.throwFrom(47, th);
      }

      if (this.pendingStatements != null) {
         throw new StatementException(5005, this.pendingStatements, CacheMessages.bundle.getPattern(5));
      }
   }

   public void executeOne(Engine b) {
      this.executeAll(new Engine[]{b});
   }

    // Records a failed row in the pending statements of its target, then reports the failure by mode.
    final void reportFailure(int mode, Engine failedBatch, Engine parentBatch, Exception failure, boolean rollbackFlag, boolean isRecursive) {
        EntityState rollbackState = null;
        int rowIndex = failedBatch.getEntityState().getCount();
        if (rowIndex != 0) {
            int size = rowIndex;
            int index = 0;
            while (index < this.targets.length) {
                if (this.targets[index] == failedBatch) {
                    if (this.pendingStatements == null) {
                        this.pendingStatements = new EntityState[this.targets.length];
                        this.counts = new int[this.targets.length];
                    }
                    this.counts[index] = this.counts[index] + 1;
                    rollbackState = this.pendingStatements[index];
                    if (rollbackState == null) {
                        rollbackState = new EntityState();
                        rollbackState.setIdentity(failedBatch.getEntityState().getRowKey());
                        rollbackState.addColumn(decode(""), 17);
                        rollbackState.setTableName(failedBatch.getDescription());
                        rollbackState.reset();
                        this.pendingStatements[index] = rollbackState;
                    } else {
                        rollbackState = this.pendingStatements[index];
                    }
                    break;
                }
                index++;
                if (ConnectionWrapper.shortCircuit) {
                    break;
                }
            }
            if (rollbackState != null) {
                failedBatch.goToRow(parentBatch.getRow());
                ErrorDetail detail2 = new ErrorDetail();
                detail2.index = failedBatch.getRow();
                Column2 c2 = failedBatch.getColumn(failedBatch.getColumnCount() - 1);
                if (c2.getTitle().startsWith(decode(""))) {
                    detail2.sequence = failedBatch.valueAt(c2.getColumnIndex()).asLong();
                } else {
                    detail2.sequence = failedBatch.getRow();
                }
                detail2.action = isRecursive ? 1 : 2;
                if (failure != null) {
                    detail2.causeMessage = failure.getMessage();
                    detail2.cause = failure;
                }
                rollbackState.setDirty(false);
                ComponentGroup group = null;
                if (mode == 5003) {
                    group = new ComponentGroup(failedBatch);
                    failedBatch.getEntityState().recordEntry(failedBatch, group);
                }
                if (mode == 5002) {
                    group = new ComponentGroup(failedBatch);
                    failedBatch.copyTo(group);
                }
                if (group != null) {
                    try {
                        DataValue v = new DataValue();
                        int colCount = group.getSize();
                        Column2[] cols2 = group.getColumns();
                        for (int i = 0; i < colCount; i++) {
                            if (cols2[i].isMapped()) {
                                group.fillValue(i, v);
                                rollbackState.setValue(i, v);
                            }
                        }
                    } catch (DatasetException e) {
                    }
                }
                describeError(mode, failedBatch, parentBatch, detail2);
                rollbackState.logError(decode(""), detail2);
                rollbackState.commit();
                if (this.counts[index] > size) {
                    if (size > -1) {
                        throw new StatementException(5004, this.pendingStatements, CacheMessages.bundle.getPattern(5));
                    }
                }
            }
        }
        if (!isRecursive && (!rollbackFlag || rollbackState != null)) {
            return;
        }
        switch (mode) {
            case 5001:
                StatementException.throwWarning(failedBatch, null, failure);
                return;
            case 5002:
                StatementException.throwError(failedBatch, null, failure);
                return;
            case 5003:
                StatementException.throwSevere(failedBatch, null, failure);
                return;
            default:
                return;
        }
    }

   public BatchExecutor() {
      this.errorTracker = new StateHolder();
      this.autoRollback = true;
      this.reportFailureFlag = true;
   }

    // XOR-decodes an obfuscated string literal with a five-value key cycle.
    private static String decode(String str) {
        char[] chars = str.toCharArray();
        int i = 0;
        while (i < chars.length) {
            char c = chars[i];
            char key = 12;
            int keyIndex = i % 5;
            if (keyIndex == 0) {
                key = '+';
            } else if (keyIndex == 1) {
                key = '{';
            } else if (keyIndex == 2) {
                key = 'r';
            } else if (keyIndex == 3) {
                key = 'u';
            }
            chars[i] = (char) (c ^ key);
            i++;
        }
        return new String(chars);
    }
}
