/*
 * Maps an analytics event's id to a retry code by checking three fixed sets in order, with a
 * parameter test for the conditional set.
 */
package unnamed;

import java.util.HashSet;

import okhttp3.internal.connection.StringFog;

public final class RetryCodePolicy implements RetryPolicy {
    private HashSet<Integer> failCodes;
    private HashSet<Integer> waitCodes;
    private HashSet<Integer> conditionalCodes;

    public RetryCodePolicy() {
        this.failCodes = new HashSet();
        this.waitCodes = new HashSet();
        this.conditionalCodes = new HashSet();
        this.failCodes.add(216);
        this.failCodes.add(217);
        this.failCodes.add(218);
        this.failCodes.add(219);
        this.failCodes.add(511);
        this.failCodes.add(513);
        this.waitCodes.add(112);
        this.waitCodes.add(113);
        this.conditionalCodes.add(512);
    }

    @Override
    public final int getRetryCode(AnalyticsEvent event) {
        if(event == null) {
            // A null event gets 2, the same code as a conditional event with a long duration.
            return 2;
        } else {
            int id = event.getId();
            if(this.failCodes.contains(Integer.valueOf(id))) {
                return 0;
            } else if(this.waitCodes.contains(Integer.valueOf(id))) {
                return 3;
            } else if(this.conditionalCodes.contains(Integer.valueOf(id))) {
                // Reads the duration with 25 as the default, so a missing value counts as above 24
                // and yields 2; for example, 10 yields 0.
                long duration = event.getParams().getValue(StringFog.decrypt(""), 25);
                return duration > 24L?2:0;
            } else {
                // Ids in none of the sets get 0, the same code as failCodes.
                return 0;
            }
        }
    }
}
