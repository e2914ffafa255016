package app.ads.core.model;

/** The ad network mapping that AdActivityConfig keeps; nothing reads more of it yet. */
public class AdNetworkMapping {
}
