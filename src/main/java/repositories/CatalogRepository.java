package repositories;

/** The catalogue's state holder for CatalogViewModel; it holds nothing yet. */
public class CatalogRepository {
}
