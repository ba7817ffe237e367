package app.fragments;

import ist.swh.pazarapp.models.ProductsSubcategoryModel;

import java.util.List;

import za.a_2;

/**
 * Carries the generic list type to the JSON deserializer, which can't read it from a plain class.
 */
public final class SubcategoryListType extends a_2<List<ProductsSubcategoryModel>> {}
