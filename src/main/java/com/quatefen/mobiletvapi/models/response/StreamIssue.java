/*
 * Issue entry with a nullable numeric id and a name, compared and hashed by both.
 */
package com.quatefen.mobiletvapi.models.response;

public class StreamIssue {
    public final Integer id;
    public final String name;

    /**
     * Sets both fields to null explicitly, because final fields must be assigned in every
     * constructor.
     */
    public StreamIssue() {
        this.id = null;
        this.name = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StreamIssue issue = (StreamIssue) o;

        if (id != null ? !id.equals(issue.id) : issue.id != null) return false;
        // The double negation reduces to a null-safe equality check on name.
        return !(name != null ? !name.equals(issue.name) : issue.name != null);

    }

    @Override
    public int hashCode() {
        // Uses the same 31-based combination as StreamData, with null counting as 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "StreamIssue{" +
                "id=" + id +
                ", name='" + name + '\'' +
                '}';
    }

    public StreamIssue(Integer id, String name) {
        this.id = id;
        this.name = name;
    }
}
