package app.fragments;

import androidx.fragment.app.Fragment;

/**
 * The products of one brand (argument "model", a BrandModel), a page of the brands screen.
 */
public class BrandProductsFragment extends Fragment {
}
