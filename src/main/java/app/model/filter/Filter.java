package app.model.filter;

import br.com.velrerix.domain.model.filter.FilterType;

import java.io.Serializable;
import java.util.Objects;

/** A filter of a list: its type and the value it filters by (a category, a date...), or none. */
public class Filter<T> implements Serializable {
    private final FilterType type;
    private final T value;

    public Filter(FilterType type, T value) {
        this.type = type;
        this.value = value;
    }

    public FilterType getType() { return type; }

    public T getValue() { return value; }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Filter)) return false;
        Filter<?> that = (Filter<?>) other;
        return type == that.type && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() { return Objects.hash(type, value); }
}
