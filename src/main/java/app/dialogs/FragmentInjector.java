package app.dialogs;

/**
 * HiltViewBindingFragment casts the result of generatedComponent() to this type, so that object
 * must implement it.
 */
public interface FragmentInjector {
  void inject(LoadingDialogFragment fragment);
}
