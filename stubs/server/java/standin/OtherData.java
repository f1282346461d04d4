package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** In-memory data of the message centre, pre-install groups and about-us, one per State. */
final class OtherData {

    static final class Group {
        final long id;
        final long userId;
        String name;
        final List<App> apps = new ArrayList<>();

        Group(long id, long userId, String name) {
            this.id = id;
            this.userId = userId;
            this.name = name;
        }
    }

    record App(long id, String appName, String packageName, long fileSize) {
    }

    private static final Map<State, OtherData> ALL = new WeakHashMap<>();

    /** Message id to its creation time (epoch ms); a message not listed here dates from its first listing. */
    final Map<Long, Long> messageTimes = new HashMap<>();
    final List<Group> groups = new ArrayList<>();
    long groupCapacity = 1L << 30;
    String website;
    String icpNo;

    static OtherData of(State state) {
        synchronized (ALL) {
            return ALL.computeIfAbsent(state, s -> new OtherData());
        }
    }
}
