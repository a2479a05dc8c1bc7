/*
 * compact asks findMergeIndex for a type 8 operation that sits directly before one of another
 * type. It hands that pair to applyOperation, which picks mergeInsert, shiftAfterDelete or
 * shiftAfterMove by the second operation's type. Each of these rewrites both operations' positions
 * and exchanges their slots in the shared list, sometimes splitting off extra operations or
 * dropping one. For a type 8 operation, positionStart and itemCount both hold positions rather
 * than a start and a count. The factory creates split-off operations and takes back some dropped
 * ones for reuse.
 */
package unnamed;

import java.util.List;

import unnamed.UpdateOps.Operation;

/**
 * Reorders a batch of operations so that operations of type 8 come after all the others,
 * adjusting the positions of each pair as it is swapped.
 */
public class OperationCompactor {
    public final OperationFactory factory;
    public OperationCompactor(OperationFactory callback) {
        factory = callback;
    }

    /**
     * Scanning from the end, the first type 8 found after some other type has been seen is
     * returned, so the entry right after it is never type 8. For [1, 8, 2] this returns 1. It
     * returns -1 for an empty list or when every type 8 is already trailing.
     */
    private int findMergeIndex(List<Operation> targetBatch) {
        boolean foundNonUpdate = false;
        for (int i = targetBatch.size() - 1; i >= 0; i--) {
            final Operation op = targetBatch.get(i);
            if (op.type == 8) {
                if (foundNonUpdate) {
                    return i;
                }
            } else {
                foundNonUpdate = true;
            }
        }
        return -1;
    }

    /**
     * Reorders the given batch in place.
     *
     * @param targetBatch Sequence of operations to compact.
     */
    public void compact(List<Operation> targetBatch) {
        // Each pass swaps a single pair and rescans from scratch, because a swap may insert or
        // remove entries and shift indices.
        while (true) {
            final int mergeIndex = findMergeIndex(targetBatch);
            if (mergeIndex == -1) {
                break;
            }
            applyOperation(targetBatch, mergeIndex, mergeIndex + 1);
        }
    }

    private void applyOperation(List<Operation> mOps, int first, int second) {
        final Operation op1 = mOps.get(first);
        final Operation op2 = mOps.get(second);
        // Only types 1, 2 and 4 are handled here.
        switch (op2.type) {
            case 1:
                mergeInsert(mOps, first, op1, second, op2);
                break;
            case 2:
                shiftAfterDelete(mOps, first, op1, second, op2);
                break;
            case 4:
                shiftAfterMove(mOps, first, op1, second, op2);
                break;
        }
    }

    private void mergeInsert(List<Operation> mOps, int first, Operation op1, int second,
                             Operation op2) {
        // The offset corrects the insert's start for the type 8 step. With op1 at 2 and 5 and an
        // insert at 4 of 3 items: only 2 < 4 holds, so offset is 1. Position 5 becomes 8, and the
        // insert moves to 5.
        int offset = 0;
        if (op1.itemCount < op2.positionStart) {
            offset--;
        }
        if (op1.positionStart < op2.positionStart) {
            offset++;
        }
        if (op2.positionStart <= op1.positionStart) {
            op1.positionStart += op2.itemCount;
        }
        if (op2.positionStart <= op1.itemCount) {
            op1.itemCount += op2.itemCount;
        }
        op2.positionStart += offset;
        mOps.set(first, op2);
        mOps.set(second, op1);
    }

    public void shiftAfterDelete(List<Operation> mOps, int opin1, Operation op1, int opin2, Operation op2) {
        final int x1 = op1.positionStart;
        final int x1_ = op1.itemCount;

        boolean revertedOrder = false;
        boolean revertedOrderAndCombined = false;

        // Order is reverted when the first position is not below the second. Combined marks a
        // delete that exactly spans the range between them, so the pair can collapse into one
        // delete.
        if (x1 < x1_) {
            if (op2.positionStart == x1 && op2.itemCount == x1_ - x1) {
                revertedOrderAndCombined = true;
            }
        } else {
            revertedOrder = true;
            if (op2.positionStart == x1_ + 1 && op2.itemCount == x1 - x1_) {
                revertedOrderAndCombined = true;
            }
        }

        // If the second type 8 position falls inside the delete, the moved item itself is deleted.
        // op1 becomes a one-item delete at its first position, and the pair is not swapped.
        if (x1_ < op2.positionStart) {
            op2.positionStart--;
        } else if (x1_ < op2.positionStart + op2.itemCount) {
            op2.itemCount--;
            op1.type = 2;
            op1.itemCount = 1;
            if (op2.itemCount == 0) {
                mOps.remove(opin2);
                factory.recycleOperation(op2);
            }
            return;
        }
        Operation tmp = null;
        // A delete that straddles the first position is split: op2 keeps the part before it, and
        // tmp covers the rest, starting one past it.
        if (x1 <= op2.positionStart) {
            op2.positionStart++;
        } else if (x1 < op2.positionStart + op2.itemCount) {
            final int length = op2.positionStart + op2.itemCount - x1;
            tmp = factory.createOperation(2, x1 + 1, length, null);
            op2.itemCount = x1 - op2.positionStart;
        }
        // The combined case keeps only op2, in op1's slot, and recycles op1.
        if (revertedOrderAndCombined) {
            mOps.set(opin1, op2);
            mOps.remove(opin2);
            factory.recycleOperation(op1);
            return;
        }
        // The reverted order shifts op1's positions only when strictly past the deleted start,
        // while the normal order also shifts on equality.
        if (revertedOrder) {
            if (tmp != null) {
                if (op1.positionStart > tmp.positionStart) {
                    op1.positionStart -= tmp.itemCount;
                }
                if (op1.itemCount > tmp.positionStart) {
                    op1.itemCount -= tmp.itemCount;
                }
            }
            if (op1.positionStart > op2.positionStart) {
                op1.positionStart -= op2.itemCount;
            }
            if (op1.itemCount > op2.positionStart) {
                op1.itemCount -= op2.itemCount;
            }
        } else {
            if (tmp != null) {
                if (op1.positionStart >= tmp.positionStart) {
                    op1.positionStart -= tmp.itemCount;
                }
                if (op1.itemCount >= tmp.positionStart) {
                    op1.itemCount -= tmp.itemCount;
                }
            }
            if (op1.positionStart >= op2.positionStart) {
                op1.positionStart -= op2.itemCount;
            }
            if (op1.itemCount >= op2.positionStart) {
                op1.itemCount -= op2.itemCount;
            }
        }
        mOps.set(opin1, op2);
        // A type 8 whose two positions became equal is dropped from the list.
        if (op1.positionStart != op1.itemCount) {
            mOps.set(opin2, op1);
        } else {
            mOps.remove(opin2);
        }
        if (tmp != null) {
            // tmp goes ahead of op2, so the list ends as tmp, op2, op1.
            mOps.add(opin1, tmp);
        }
    }

    /**
     * Swaps the type 8 operation {@code op1} at {@code opin1} with the type 4 operation
     * {@code op2} at {@code opin2}, splitting {@code op2} where needed.
     *
     * @param mOps      The list of operations
     * @param opin1     The position of op1
     * @param op1       The type 8 operation
     * @param opin2     The position of op2
     * @param op2       The type 4 operation
     */
    public void shiftAfterMove(List<Operation> mOps, int opin1, Operation op1, int opin2,
                               Operation op2) {
        final int x1 = op1.positionStart;
        final int x2 = op1.itemCount;

        // Example: op1 at 5 and 2, op2 from 1 with 3 items. Position 2 lies inside, so op2 shrinks
        // to 2 items and extraAdd covers position 5. Position 5 is past op2, so nothing is split.
        // The result is extraAdd, op2, op1.
        final int y1 = op2.positionStart;
        Operation extraAdd = null;
        Operation extraRm = null;
        if (x2 < y1) {
            op2.positionStart--;
        } else if (x2 < y1 + op2.itemCount) {
            op2.itemCount--;
            extraAdd = factory.createOperation(4, x1, 1,
                    op2.payload
            );
        }

        if (x1 <= op2.positionStart) {
            op2.positionStart++;
        } else if (x1 < op2.positionStart + op2.itemCount) {
            final int length = op2.positionStart + op2.itemCount - x1;
            extraRm = factory.createOperation(4, x1 + 1, length,
                    op2.payload);
            op2.itemCount -= length;
        }

        // op1 always ends at opin2. An emptied op2 is removed and recycled, which shifts op1 down
        // into opin1.
        mOps.set(opin2, op1);
        if (op2.itemCount > 0) {
            mOps.set(opin1, op2);
        } else {
            mOps.remove(opin1);
            factory.recycleOperation(op2);
        }
        if (extraAdd != null) {
            mOps.add(opin1, extraAdd);
        }
        if (extraRm != null) {
            // extraRm is inserted last at opin1, so it ends up before extraAdd.
            mOps.add(opin1, extraRm);
        }
    }

    /**
     * Callers supply this to create split-off operations and to take back operations removed from
     * the list.
     */
    public interface OperationFactory {
        Operation createOperation(int type, int startIndex, int itemCount, Object payload);
        void recycleOperation(Operation op);
    }
}
