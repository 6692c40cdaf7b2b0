/*
 * LiveData whose getValue never returns null when the default is non-null: it is seeded with that
 * default, and a stored null reads back as the default.
 */
package app.livedata;

import androidx.lifecycle.LiveData;

public class DefaultLiveData<T> extends LiveData<T> {

    public final T defaultValue;

    public DefaultLiveData(T defaultValue) {
        this.defaultValue = defaultValue;
        setValue(defaultValue);
    }

    @Override
    public T getValue() {
        T result = super.getValue();
        return result == null ? defaultValue : result;
    }
}
