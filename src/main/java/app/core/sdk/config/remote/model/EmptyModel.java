/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package app.core.sdk.config.remote.model;

public class EmptyModel {}
