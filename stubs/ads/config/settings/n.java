// Stand-in for IronSource's Placement, under the minified name the code calls (ads.config.settings.n): the
// rewarded placement with its reward name and amount.
package ads.config.settings;

public class n {
    private final String placementName;
    private final String rewardName;
    private final int rewardAmount;

    public n(String placementName, String rewardName, int rewardAmount) {
        this.placementName = placementName;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
    }

    @Override
    public String toString() {
        return placementName + ": " + rewardAmount + " " + rewardName;
    }
}
