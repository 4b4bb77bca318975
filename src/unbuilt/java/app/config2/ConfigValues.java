package app.config2;

import appconfig.AppConfigurationsRepository;
import appconfig.AppConfigurations;
import appconfig.UniversalLinksConfiguration;

/**
 * All values are read once, when the class initializes, from the cached universal links
 * configuration. Later changes to that cache are not reflected here.
 */
public abstract class ConfigValues {

    public static final boolean valid;
    public static final String primaryName;
    public static final String secondaryName;
    public static final String primaryLabel;
    public static final String primaryTag;
    public static final String secondaryLabel;
    public static final String secondaryTag;

    static {
        // Each field re-reads the cache. A missing config or a missing section leaves only that
        // field null instead of failing.
        UniversalLinksConfiguration config = loadConfig();
        primaryName = config != null ? config.shareDomain : null;
        config = loadConfig();
        secondaryName = config != null ? config.shareProtocol : null;

        config = loadConfig();
        primaryLabel = config != null && config.sharingPath != null ? config.sharingPath.story : null;
        config = loadConfig();
        primaryTag = config != null && config.sharingCopy != null ? config.sharingCopy.story : null;

        config = loadConfig();
        secondaryLabel = config != null && config.sharingPath != null ? config.sharingPath.moment : null;
        config = loadConfig();
        secondaryTag = config != null && config.sharingCopy != null ? config.sharingCopy.moment : null;

        // Valid only when every sharing path and copy, the domain and the protocol are non-empty
        config = loadConfig();
        valid = config != null
                && config.sharingPath != null
                && !(config.sharingPath.story == null || config.sharingPath.story.length() == 0)
                && !(config.sharingPath.moment == null || config.sharingPath.moment.length() == 0)
                && config.sharingCopy != null
                && !(config.sharingCopy.story == null || config.sharingCopy.story.length() == 0)
                && !(config.sharingCopy.moment == null || config.sharingCopy.moment.length() == 0)
                && config.shareDomain.length() > 0
                && config.shareProtocol.length() > 0;
    }

    /**
     * Returns null when no app configurations are cached yet.
     */
    public static UniversalLinksConfiguration loadConfig() {
        AppConfigurations cachedConfig = AppConfigurationsRepository.appConfigurations;
        return cachedConfig != null ? cachedConfig.universalLinksConfiguration : null;
    }
}
