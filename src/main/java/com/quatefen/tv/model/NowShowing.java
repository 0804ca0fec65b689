/*
 * Program-carrying case of CurrentProgramInfo: both continued and join hand the stored program to
 * the first callback and never touch the second. Equality and hash code depend only on that
 * program and tolerate null, so two instances wrapping equal programs are equal.
 */
package com.quatefen.tv.model;

import com.quatefen.mobiletvapi.models.response.Program;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

public class NowShowing extends CurrentProgramInfo {
    /**
     * May be null, because the constructor does not check it; equals and hashCode both handle that
     * case.
     */
    private final Program program;

    public NowShowing(Program program) {
        this.program = program;
    }

    @Override
    public void continued(Action1<Program> onNowShowing, Action0 onNowShowingNothing) {
        onNowShowing.call(program);
    }

    @Override
    public <R> R join(Func1<Program, R> onNowShowing, Func0<R> onNowShowingNothing) {
        return onNowShowing.call(program);
    }

    @Override
    public String toString() {
        // super.toString() is Object's, built on the overridden hashCode, e.g.
        // "NowShowing{program=...} com.quatefen.tv.model.NowShowing@<hex of hashCode()>".
        return "NowShowing{" +
                "program=" + program +
                "} " + super.toString();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass is never equal to a
        // plain NowShowing.
        if (obj == null || getClass() != obj.getClass()) return false;

        NowShowing that = (NowShowing) obj;

        // Two instances holding null programs count as equal.
        return program != null ? program.equals(that.program) : that.program == null;
    }

    @Override
    public int hashCode() {
        // A null program hashes to 0, which keeps hashCode consistent with equals treating two
        // nulls as equal.
        return program != null ? program.hashCode() : 0;
    }
}
