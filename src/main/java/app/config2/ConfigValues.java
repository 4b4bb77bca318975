/*
 * Copies the universal-links settings into static fields once, during class initialisation: share
 * domain, share protocol, story and moment sharing paths, story and moment copy texts, and a
 * validity flag. Each field calls loadConfig again, reading whatever AppConfigurationsRepository
 * holds at that moment. Because the fields are final, later changes to the repository are not
 * reflected.
 */
package app.config2;

import appconfig.AppConfigurationsRepository;
import appconfig.AppConfigurations;
import appconfig.UniversalLinksConfiguration;

public abstract class ConfigValues {

    public static final boolean valid;
    public static final String primaryName;
    public static final String secondaryName;
    public static final String primaryLabel;
    public static final String primaryTag;
    public static final String secondaryLabel;
    public static final String secondaryTag;

    static {
        // If no configuration is cached yet, every string field ends up null and valid is false.
        UniversalLinksConfiguration config = loadConfig();
        primaryName = config != null ? config.getShareDomain() : null;
        config = loadConfig();
        secondaryName = config != null ? config.getShareProtocol() : null;

        config = loadConfig();
        primaryLabel = config != null && config.getSharingPath() != null ? config.getSharingPath().getStory() : null;
        config = loadConfig();
        primaryTag = config != null && config.getSharingCopy() != null ? config.getSharingCopy().getStory() : null;

        config = loadConfig();
        secondaryLabel = config != null && config.getSharingPath() != null ? config.getSharingPath().getMoment() : null;
        config = loadConfig();
        secondaryTag = config != null && config.getSharingCopy() != null ? config.getSharingCopy().getMoment() : null;

        // Valid only when every sharing path and copy, the domain and the protocol are non-empty
        config = loadConfig();
        valid = config != null
                && config.getSharingPath() != null
                && !(config.getSharingPath().getStory() == null || config.getSharingPath().getStory().length() == 0)
                && !(config.getSharingPath().getMoment() == null || config.getSharingPath().getMoment().length() == 0)
                && config.getSharingCopy() != null
                && !(config.getSharingCopy().getStory() == null || config.getSharingCopy().getStory().length() == 0)
                && !(config.getSharingCopy().getMoment() == null || config.getSharingCopy().getMoment().length() == 0)
                && config.getShareDomain().length() > 0
                && config.getShareProtocol().length() > 0;
    }

    /**
     * Returns null when no configurations are cached; otherwise it returns their universal-links
     * part, which may itself be null.
     */
    public static UniversalLinksConfiguration loadConfig() {
        AppConfigurations cachedConfig = AppConfigurationsRepository.appConfigurations;
        return cachedConfig != null ? cachedConfig.getUniversalLinksConfiguration() : null;
    }
}
