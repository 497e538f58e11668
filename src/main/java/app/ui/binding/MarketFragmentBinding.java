/*
 * Binds fragment_market, whose only required child is the RecyclerView with id rv_market, exposed
 * as recyclerMarket. inflate creates the tree and delegates to bind, which returns the binding or
 * throws a NullPointerException naming rv_market when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pribevel.logoquizmc.R;

public final class MarketFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerMarket;

  private MarketFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerMarket) {
    this.rootView = rootView;
    this.recyclerMarket = recyclerMarket;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketFragmentBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      // The field name recyclerMarket differs from the id rv_market, so renaming the id in the
      // layout means changing this constant, not the field.
      id = R.id.rv_market;
      RecyclerView recyclerMarket = rootView.findViewById(id);
      if (recyclerMarket == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new MarketFragmentBinding((ConstraintLayout) rootView, recyclerMarket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
