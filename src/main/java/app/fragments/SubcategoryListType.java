/*
 * Keeps the generic List<ProductsSubcategoryModel> type so Gson can parse the sub_categories
 * array.
 */
package app.fragments;

import ist.swh.pazarapp.models.ProductsSubcategoryModel;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class SubcategoryListType extends TypeToken<List<ProductsSubcategoryModel>> {}
