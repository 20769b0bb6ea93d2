/*
 * A plain stand-in for the engine's side of the script bridge: the game's script VM is the engine,
 * which is not rebuilt. It is the Commands and JSWebViewAdapter the engine hands to the widgets:
 * the game activity the script runs in, its proc id (-1 for the main game), the events the game
 * asked for, and the events it received, each as "event key=value ...".
 */
package stubs;

import android.app.Activity;

import com.selvolix.gamejs.ui.Commands;
import com.selvolix.gamejs.ui.JSWebViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EngineBridge implements Commands, JSWebViewAdapter {
    private final Activity activity;
    private final int procId;
    private final List<String> asked;
    private final List<String> received = new ArrayList<>();

    public EngineBridge(Activity activity, int procId, String... askedEvents) {
        this.activity = activity;
        this.procId = procId;
        this.asked = Arrays.asList(askedEvents);
    }

    /** the events the game received, in order */
    public List<String> getReceived() {
        return received;
    }

    @Override
    public int getProcId() {
        return procId;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Commands getContext() {
        return this;
    }

    @Override
    public boolean isEventResponseEnabled(String event) {
        return asked.contains(event);
    }

    @Override
    public void triggerCustomEventResponse(String event, Object... keysAndValues) {
        StringBuilder line = new StringBuilder(event);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            line.append(' ').append(keysAndValues[i]).append('=').append(keysAndValues[i + 1]);
        }
        received.add(line.toString());
    }
}
