package belnolix.com.nextcricketscoring.youtube_package;

public class DeveloperKey {

    /**
     * A static final constant, readable without creating a DeveloperKey instance.
     */
    public static final String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY";
}
