/*
 * Component contract that InjectableService casts its generated component to before injecting a
 * MigrationDbService.
 */
package com.pribevel.service;

public interface ServiceInjector {
    void inject(MigrationDbService migrationDbService);
}
