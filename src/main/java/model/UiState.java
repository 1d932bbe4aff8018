package model;

import java.util.HashMap;
import java.util.Map;

/**
 * The state a view model publishes through its LiveData. Callbacks set status and message and put
 * their results in data; observers switch on status. A fresh state has status -1, which no
 * observer acts on.
 */
public final class UiState {
    public boolean loading = false;
    public int status = -1;
    public String message = "";
    public final Map<String, Object> data = new HashMap<>();
}
