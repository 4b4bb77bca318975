/*
 * Builds object pools on top of androidx Pools.SynchronizedPool. acquire takes a pooled instance
 * or creates one with the Factory, and release resets an object and offers it back. Objects that
 * implement Poolable have their PoolState.inPool flag cleared on acquire and set on release.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class ObjectPoolFactory {

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {

        @NonNull
        PoolStates.PoolState getPoolState();
    }

    public interface Resetter<T> {
        void reset(@NonNull T t);
    }
    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override // app.pool.ObjectPoolFactory.Resetter
        public final void reset(@NonNull Object t) {
        }
    };

    @NonNull
    public static FactoryPool create(int maxSize, @NonNull Factory factory) {
        Pools.SynchronizedPool synchronizedPool = new Pools.SynchronizedPool(maxSize);
        Resetter<Object> resetter = NO_OP_RESETTER;
        return new FactoryPool(synchronizedPool, factory, resetter);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.SynchronizedPool pool, @NonNull Factory factory, @NonNull Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override // androidx.core.util.Pools.Pool
        public final T acquire() {
            T t = (T) this.pool.acquire();
            if (t == null) {
                // An empty pool falls back to the factory, so acquire returns null only if the
                // factory does.
                t = (T) this.factory.create();
                // Level 2 is Log.VERBOSE; the check avoids building the message unless verbose
                // logging is enabled for this tag.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + t.getClass());
                }
            }
            if (t instanceof Poolable) {
                ((Poolable) t).getPoolState().inPool = false;
            }
            return t;
        }

        @Override // androidx.core.util.Pools.Pool
        public final boolean release(@NonNull T t) {
            if (t instanceof Poolable) {
                ((Poolable) t).getPoolState().inPool = true;
            }
            this.resetter.reset(t);
            // Returns false when the pool already holds maxSize objects. The flag and reset are
            // applied before that check, so a refused object is still marked inPool.
            return this.pool.release(t);
        }
    }
}
