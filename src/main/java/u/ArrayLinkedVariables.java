/*
 * Stores the sparse coefficient terms of one ArrayRow as a singly linked list threaded through
 * fixed arrays that double when full. Each add, set or remove keeps the chain, the count a and the
 * per-variable bookkeeping calls (variable.l, variable.a/b with the owning row) in step. Removed
 * slots are marked -1 in e so later inserts can reuse them. Lookups walk the chain from h, and
 * each walk stops after a steps as a guard. The shared c_2 supplies the table in c.g that turns
 * stored ids back into SolverVariable objects.
 */
package u;

import java.util.Arrays;

// Row entries are kept in parallel arrays (e: variable ids, g: values) chained through f, starting at h
public final class ArrayLinkedVariables implements ArrayRow.ArrayRowVariables {
    /**
     * Number of live entries in the chain. Every walk is capped at this many steps.
     */
    public int a = 0;
    /**
     * Current array capacity. It starts at 8 and doubles each time no slot is free.
     */
    public int d = 8;
    public int[] e = new int[8];
    public int[] f = new int[8];
    public float[] g = new float[8];
    /**
     * Slot index of the chain's first entry, -1 when empty.
     */
    public int h = -1;
    /**
     * Insertion hint. Before j is set it is the highest slot handed out so far. After that it
     * names a slot just freed, to try first.
     */
    public int i = -1;
    /**
     * Becomes true once the hint would pass the array end. From then on slots are found by reuse
     * and scanning, until a growth resets it.
     */
    public boolean j = false;
    public final ArrayRow b;
    public final c_2 c;

    public ArrayLinkedVariables(ArrayRow row, c_2 cache) {
        this.b = row;
        this.c = cache;
    }

    /**
     * Returns the value at the index-th position along the chain, not the array slot. Past the end
     * it returns 0.
     */
    @Override
    public final float a(int index) {
        int current = this.h;
        int position = 0;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            if (position == index) {
                return this.g[current];
            }
        }
        return 0.0F;
    }

    @Override
    public final float b(SolverVariable variable, boolean updateReferences) {
        int current = this.h;
        if (current == -1) {
            return 0.0F;
        }
        int position = 0;
        int previous = -1;
        int next;
        for (; current != -1 && position < this.a; current = next) {
            if (this.e[current] == variable.b) {
                if (current == this.h) {
                    this.h = this.f[current];
                } else {
                    this.f[previous] = this.f[current];
                }
                if (updateReferences) {
                    variable.b(this.b);
                }
                variable.l--;
                this.a--;
                this.e[current] = -1;
                if (this.j) {
                    this.i = current;
                }
                return this.g[current];
            }
            next = this.f[current];
            position++;
            previous = current;
        }
        return 0.0F;
    }

    @Override
    public final float c(ArrayRow row, boolean updateReferences) {
        float coefficient = g(row.a);
        b(row.a, updateReferences);
        ArrayRow.ArrayRowVariables rowVariables = row.d;
        int size = rowVariables.d();
        for (int index = 0; index < size; index++) {
            SolverVariable variable = rowVariables.i(index);
            f(variable, rowVariables.g(variable) * coefficient, updateReferences);
        }
        return coefficient;
    }

    @Override
    public final void clear() {
        int current = this.h;
        int position = 0;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            SolverVariable variable = ((SolverVariable[]) this.c.g)[this.e[current]];
            if (variable != null) {
                variable.b(this.b);
            }
        }
        this.h = -1;
        this.i = -1;
        this.j = false;
        this.a = 0;
    }

    @Override
    public final boolean e(SolverVariable variable) {
        int current = this.h;
        if (current == -1) {
            return false;
        }
        int position = 0;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            if (this.e[current] == variable.b) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void f(SolverVariable variable, float value, boolean updateReferences) {
        if (value > -0.001F && value < 0.001F) {
            return;
        }
        int current = this.h;
        // Empty chain: slot 0 becomes the sole entry and the head, with no search needed.
        if (current == -1) {
            this.h = 0;
            this.g[0] = value;
            this.e[0] = variable.b;
            this.f[0] = -1;
            variable.l++;
            variable.a(this.b);
            this.a++;
            if (!this.j) {
                int last = ++this.i;
                if (last >= this.e.length) {
                    this.j = true;
                    this.i = this.e.length - 1;
                }
            }
            return;
        }
        int position = 0;
        int previous = -1;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            if (this.e[current] == variable.b) {
                float sum = this.g[current] + value;
                if (sum > -0.001F && sum < 0.001F) {
                    sum = 0.0F;
                }
                this.g[current] = sum;
                if (sum == 0.0F) {
                    if (current == this.h) {
                        this.h = this.f[current];
                    } else {
                        this.f[previous] = this.f[current];
                    }
                    if (updateReferences) {
                        variable.b(this.b);
                    }
                    if (this.j) {
                        this.i = current;
                    }
                    variable.l--;
                    this.a--;
                }
                return;
            }
            // previous ends as the last entry with a smaller id, so the new entry is linked after
            // it. This keeps the chain in ascending id order.
            if (this.e[current] < variable.b) {
                previous = current;
            }
        }
        // Slot choice: in reuse mode the hinted slot is used only if it is free. Otherwise the
        // slot after the hint is used, and if that is past the end while free slots remain, the
        // first -1 slot is found by scanning.
        int slot = this.i;
        if (this.j) {
            if (this.e[slot] != -1) {
                slot = this.e.length;
            }
        } else {
            slot = this.i + 1;
        }
        if (slot >= this.e.length && this.a < this.e.length) {
            for (int index = 0; index < this.e.length; index++) {
                if (this.e[index] == -1) {
                    slot = index;
                    break;
                }
            }
        }
        // No free slot at all: capacity doubles and the new entry takes the first new slot.
        // Example: 8 full slots give slot 8, capacity 16, and a hint of 8 after the insert.
        if (slot >= this.e.length) {
            slot = this.e.length;
            this.d *= 2;
            this.j = false;
            this.i = slot - 1;
            this.g = Arrays.copyOf(this.g, this.d);
            this.e = Arrays.copyOf(this.e, this.d);
            this.f = Arrays.copyOf(this.f, this.d);
        }
        this.e[slot] = variable.b;
        this.g[slot] = value;
        if (previous != -1) {
            this.f[slot] = this.f[previous];
            this.f[previous] = slot;
        } else {
            this.f[slot] = this.h;
            this.h = slot;
        }
        variable.l++;
        variable.a(this.b);
        this.a++;
        if (!this.j) {
            this.i++;
        }
        // The hint is clamped to the last slot and reuse mode switched on once sequential
        // allocation reaches the array end.
        if (this.i >= this.e.length) {
            this.j = true;
            this.i = this.e.length - 1;
        }
    }

    @Override
    public final float g(SolverVariable variable) {
        int current = this.h;
        int position = 0;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            if (this.e[current] == variable.b) {
                return this.g[current];
            }
        }
        return 0.0F;
    }

    @Override
    public final void h(SolverVariable variable, float value) {
        if (value == 0.0F) {
            b(variable, true);
            return;
        }
        int current = this.h;
        if (current == -1) {
            this.h = 0;
            this.g[0] = value;
            this.e[0] = variable.b;
            this.f[0] = -1;
            variable.l++;
            variable.a(this.b);
            this.a++;
            if (!this.j) {
                int last = ++this.i;
                if (last >= this.e.length) {
                    this.j = true;
                    this.i = this.e.length - 1;
                }
            }
            return;
        }
        int position = 0;
        int previous = -1;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            if (this.e[current] == variable.b) {
                this.g[current] = value;
                return;
            }
            if (this.e[current] < variable.b) {
                previous = current;
            }
        }
        int slot = this.i;
        if (this.j) {
            if (this.e[slot] != -1) {
                slot = this.e.length;
            }
        } else {
            slot = this.i + 1;
        }
        if (slot >= this.e.length && this.a < this.e.length) {
            for (int index = 0; index < this.e.length; index++) {
                if (this.e[index] == -1) {
                    slot = index;
                    break;
                }
            }
        }
        if (slot >= this.e.length) {
            slot = this.e.length;
            this.d *= 2;
            this.j = false;
            this.i = slot - 1;
            this.g = Arrays.copyOf(this.g, this.d);
            this.e = Arrays.copyOf(this.e, this.d);
            this.f = Arrays.copyOf(this.f, this.d);
        }
        this.e[slot] = variable.b;
        this.g[slot] = value;
        if (previous != -1) {
            this.f[slot] = this.f[previous];
            this.f[previous] = slot;
        } else {
            this.f[slot] = this.h;
            this.h = slot;
        }
        variable.l++;
        variable.a(this.b);
        int newCount = ++this.a;
        if (!this.j) {
            this.i++;
        }
        // This variant also enters reuse mode as soon as the live count fills the arrays.
        if (newCount >= this.e.length) {
            this.j = true;
        }
        if (this.i >= this.e.length) {
            this.j = true;
            this.i = this.e.length - 1;
        }
    }

    @Override
    public final SolverVariable i(int index) {
        int current = this.h;
        int position = 0;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            if (position == index) {
                return ((SolverVariable[]) this.c.g)[this.e[current]];
            }
        }
        return null;
    }

    @Override
    public final void j(float divisor) {
        int current = this.h;
        int position = 0;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            this.g[current] /= divisor;
        }
    }

    @Override
    public final void k() {
        int current = this.h;
        int position = 0;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            this.g[current] *= -1.0F;
        }
    }

    @Override
    public final String toString() {
        // Lists each term as " -> value : variable" in chain order.
        String s = "";
        int current = this.h;
        int position = 0;
        for (; current != -1 && position < this.a; current = this.f[current], position++) {
            s = s + " -> " + this.g[current] + " : " + ((SolverVariable[]) this.c.g)[this.e[current]];
        }
        return s;
    }

    @Override
    public final int d() {
        return this.a;
    }
}
