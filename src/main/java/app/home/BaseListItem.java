package app.home;

/**
 * Abstract and empty, so it cannot be instantiated and gives subclasses no members.
 */
public abstract class BaseListItem {
    // Ini hanya kelas dasar
}
