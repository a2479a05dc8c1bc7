/*
 * Queues draw operations for DrawTarget objects by packing each call's integers into an OpParams
 * holder, reusing holders from a shared pool created with size 10. Each queue method picks an op
 * code and a holder. enqueue passes them to the OperationQueue base and then releases the holder
 * to the pool. The single static handler later turns each op code back into the matching DrawOps
 * call.
 */
package unnamed;

import androidx.annotation.NonNull;
public class PooledOpQueue extends OperationQueue<DrawTarget.DrawOps, DrawTarget, PooledOpQueue.OpParams> {


    private static final int OP_CLEAR = 0;
    private static final int OP_FIRST = 1;
    private static final int OP_SECOND = 2;
    private static final int OP_THIRD = 3;
    private static final int OP_FOURTH = 4;
    private static final ObjectPools.SynchronizedPool<OpParams> paramPool = new ObjectPools.SynchronizedPool<OpParams>(10);
    private static final OpHandler<DrawTarget.DrawOps, DrawTarget, OpParams> handler = new OpHandler<DrawTarget.DrawOps, DrawTarget, PooledOpQueue.OpParams>() {
        @Override
        public void execute(DrawTarget.DrawOps drawOps, DrawTarget drawTarget, int op, OpParams params) {
            // OP_CLEAR and any unknown code both clear the target without reading params, which
            // clear relies on because it enqueues null. OP_THIRD passes third before second.
            switch (op) {
                case OP_FIRST: {
                    drawOps.first(drawTarget, params.first, params.second);
                    break;
                }
                case OP_SECOND: {
                    drawOps.second(drawTarget, params.first, params.second);
                    break;
                }
                case OP_THIRD: {
                    drawOps.third(drawTarget, params.first, params.third, params.second);
                    break;
                }
                case OP_FOURTH: {
                    drawOps.fourth(drawTarget, params.first, params.second);
                    break;
                }
                case OP_CLEAR: {
                    // fall through
                }
                default: {
                    drawOps.clear(drawTarget);
                    break;
                }
            }
        }
    };

    /**
     * Creates a queue that uses the shared handler.
     */
    public PooledOpQueue() {
        super(handler);
    }

    /**
     * Takes a holder from the pool, or makes a new one when the pool is empty. The argument order
     * first, third, second mirrors DrawOps.third, and the two-value ops pass 0 for third.
     */
    private static OpParams obtainParams(int first, int third, int second) {
        OpParams params = paramPool.acquire();
        if (params == null) {
            params = new OpParams();
        }
        params.first = first;
        params.third = third;
        params.second = second;
        return params;
    }

    @Override
    public synchronized void enqueue(@NonNull DrawTarget t, int opId, OpParams params) {
        super.enqueue(t, opId, params);
        // clear enqueues null params, so nothing is released for it.
        if (params != null) {
            paramPool.release(params);
        }
    }

    public void clear(@NonNull DrawTarget target) {
        enqueue(target, OP_CLEAR, null);
    }

    public void queueFirst(@NonNull DrawTarget target, int first, int second) {
        enqueue(target, OP_FIRST, obtainParams(first, 0, second));
    }

    public void queueSecond(@NonNull DrawTarget target, int first, int second) {
        enqueue(target, OP_SECOND, obtainParams(first, 0, second));
    }

    public void queueThird(@NonNull DrawTarget target, int first, int third, int second) {
        enqueue(target, OP_THIRD, obtainParams(first, third, second));
    }

    public void queueFourth(@NonNull DrawTarget target, int first, int second) {
        enqueue(target, OP_FOURTH, obtainParams(first, 0, second));
    }


    /**
     * Simple parameter holder class
     */
    public static class OpParams {
        public int first;
        public int second;
        public int third;
    }

}
