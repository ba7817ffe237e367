/*
 * Holds one linear equation, printed by toString as subject = constant + Σ coefficient·variable,
 * with the terms stored in an ArrayRowVariables. Builder methods fill the terms for common
 * constraint shapes. h pivots a chosen variable into the subject position, i folds in a variable's
 * fixed value, and j substitutes another row. g picks the most negative eligible term as the next
 * pivot candidate.
 */
package u;

import java.util.ArrayList;

public class ArrayRow implements LinearSystem.Row {
    // Subject variable of the row
    public SolverVariable a = null;
    // Constant term of the row
    public float b = 0.0F;
    /**
     * Not read or written anywhere in this class.
     */
    public ArrayList<SolverVariable> c = new ArrayList<>();
    public boolean e = false;
    // Coefficients of the row's variables
    public ArrayRowVariables d;

    /**
     * Operations on the coefficient store. Index-based methods count positions along the store's
     * own ordering, while the variable-based ones look up by variable.
     */
    public interface ArrayRowVariables {
        float a(int index);

        float b(SolverVariable variable, boolean updateReferences);

        float c(ArrayRow row, boolean updateReferences);

        void clear();

        int d();

        boolean e(SolverVariable variable);

        void f(SolverVariable variable, float value, boolean updateReferences);

        float g(SolverVariable variable);

        void h(SolverVariable variable, float value);

        SolverVariable i(int index);

        void j(float divisor);

        void k();
    }

    /**
     * Leaves d null, so d must be assigned before any builder or pivot method is called.
     */
    public ArrayRow() {
    }

    public ArrayRow(c_2 cache) {
        this.d = new ArrayLinkedVariables(this, cache);
    }

    public final ArrayRow b(LinearSystem system, int strength) {
        // Adds two variables from system.j at the given strength, one at +1 and one at -1.
        this.d.h(system.j(strength, "ep"), 1.0F);
        this.d.h(system.j(strength, "em"), -1.0F);
        return this;
    }

    public final ArrayRow c(SolverVariable first, SolverVariable second, SolverVariable third, SolverVariable fourth, float amount) {
        // Sets the terms -first + second + amount·third - amount·fourth. Because h overwrites, a
        // repeated variable keeps only its last coefficient.
        this.d.h(first, -1.0F);
        this.d.h(second, 1.0F);
        this.d.h(third, amount);
        this.d.h(fourth, -amount);
        return this;
    }

    public final ArrayRow d(SolverVariable first, SolverVariable second, SolverVariable third, int margin) {
        // A negative margin is stored as a positive constant with every sign flipped. Example:
        // margin -5 gives constant 5 with +first, -second, -third. A zero margin leaves the
        // constant unchanged.
        boolean negative = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negative = true;
            }
            this.b = margin;
        }
        if (!negative) {
            this.d.h(first, -1.0F);
            this.d.h(second, 1.0F);
            this.d.h(third, 1.0F);
        } else {
            this.d.h(first, 1.0F);
            this.d.h(second, -1.0F);
            this.d.h(third, -1.0F);
        }
        return this;
    }

    public final ArrayRow e(SolverVariable first, SolverVariable second, SolverVariable third, int margin) {
        // Same as d except that third takes the sign opposite to second. Example: margin 3 gives
        // constant 3 with -first, +second, -third.
        boolean negative = false;
        if (margin != 0) {
            if (margin < 0) {
                margin *= -1;
                negative = true;
            }
            this.b = margin;
        }
        if (!negative) {
            this.d.h(first, -1.0F);
            this.d.h(second, 1.0F);
            this.d.h(third, -1.0F);
        } else {
            this.d.h(first, 1.0F);
            this.d.h(second, -1.0F);
            this.d.h(third, 1.0F);
        }
        return this;
    }

    public final ArrayRow f(SolverVariable first, SolverVariable second, SolverVariable third, SolverVariable fourth, float amount) {
        // Sets the terms 0.5·(third + fourth) - 0.5·(first + second) and sets the constant to
        // -amount.
        this.d.h(third, 0.5F);
        this.d.h(fourth, 0.5F);
        this.d.h(first, -0.5F);
        this.d.h(second, -0.5F);
        this.b = -amount;
        return this;
    }

    /**
     * Returns the variable with the most negative coefficient among those whose type field i is 3
     * or 4, not marked in done (indexed by variable.b) and not equal to exclude. It returns null
     * when none qualifies. Example: -2 on a type-3 variable and -5 on a type-1 variable picks the
     * -2 one.
     */
    public final SolverVariable g(boolean[] done, SolverVariable exclude) {
        int size = this.d.d();
        SolverVariable candidate = null;
        float lowest = 0.0F;
        for (int index = 0; index < size; index++) {
            float amount = this.d.a(index);
            if (amount < 0.0F) {
                SolverVariable variable = this.d.i(index);
                if ((done == null || !done[variable.b]) && variable != exclude) {
                    int type = variable.i;
                    if ((type == 3 || type == 4) && amount < lowest) {
                        lowest = amount;
                        candidate = variable;
                    }
                }
            }
        }
        return candidate;
    }

    public final void h(SolverVariable subject) {
        // The old subject goes back among the terms with coefficient -1 before the new one is
        // taken out.
        SolverVariable previousSubject = this.a;
        if (previousSubject != null) {
            this.d.h(previousSubject, -1.0F);
            this.a = null;
        }
        // The new subject's coefficient is removed and negated, then the constant and all terms
        // are divided by it. Example: coefficient 2 gives amount -2, so constant 6 becomes -3. An
        // amount of exactly 1 needs no scaling.
        float amount = this.d.b(subject, true) * -1.0F;
        this.a = subject;
        if (amount == 1.0F) {
            return;
        }
        this.b /= amount;
        this.d.j(amount);
    }

    public final void i(SolverVariable variable, boolean updateReferences) {
        // Acts only when variable.f is set. It adds variable.e times the variable's coefficient to
        // the constant and drops the term.
        if (!variable.f) {
            return;
        }
        float coefficient = this.d.g(variable);
        this.b = variable.e * coefficient + this.b;
        this.d.b(variable, updateReferences);
        if (updateReferences) {
            variable.b(this);
        }
    }

    public void j(ArrayRow row, boolean updateReferences) {
        // Substitutes row into this one through the store's c, then scales row's constant by the
        // returned coefficient. Example: coefficient 2 and row constant 3 add 6 here. The given
        // row must have a subject, since row.a is used.
        float amount = this.d.c(row, updateReferences);
        this.b = row.b * amount + this.b;
        if (updateReferences) {
            row.a.b(this);
        }
    }

    @Override
    public String toString() {
        // Example output: "x = 5.0 + y - 2.0 z". With no constant and no terms it prints "0 = 0.0"
        // for a row without a subject.
        String s = (this.a == null ? "0" : "" + this.a) + " = ";
        boolean hasTerms = false;
        if (this.b != 0.0F) {
            s = s + this.b;
            hasTerms = true;
        }
        int size = this.d.d();
        for (int index = 0; index < size; index++) {
            SolverVariable variable = this.d.i(index);
            if (variable != null) {
                float amount = this.d.a(index);
                if (amount != 0.0F) {
                    String name = variable.toString();
                    if (!hasTerms) {
                        if (amount < 0.0F) {
                            s = s + "- ";
                            amount *= -1.0F;
                        }
                    } else if (amount > 0.0F) {
                        s = s + " + ";
                    } else {
                        s = s + " - ";
                        amount *= -1.0F;
                    }
                    if (amount == 1.0F) {
                        s = s + name;
                    } else {
                        s = s + amount + " " + name;
                    }
                    hasTerms = true;
                }
            }
        }
        return hasTerms ? s : s + "0.0";
    }

    @Override
    public SolverVariable a(boolean[] done) {
        return g(done, null);
    }
}
