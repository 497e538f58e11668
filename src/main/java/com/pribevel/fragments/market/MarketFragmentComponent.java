package com.pribevel.fragments.market;

/**
 * generatedComponent() in MarketFragmentBase must return an implementation of this, or its cast
 * fails.
 */
public interface MarketFragmentComponent {

    void injectMarketFragment(MarketFragment fragment);

}
