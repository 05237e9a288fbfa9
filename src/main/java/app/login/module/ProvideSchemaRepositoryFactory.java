/*
 * Provider for SchemaRepository that takes a SchemaService from its provider and has SchemaModule
 * wrap it in a new repository on each get.
 */
package app.login.module;

import app.network.repository.SchemaRepository;
import app.network.SchemaService;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSchemaRepositoryFactory implements Provider<SchemaRepository> {
  private final SchemaModule module;

  /**
   * Queried on every get; the repository wraps whichever service that call returns.
   */
  private final Provider<SchemaService> schemaServiceProvider;

  public ProvideSchemaRepositoryFactory(SchemaModule module,
      Provider<SchemaService> schemaServiceProvider) {
    this.module = module;
    this.schemaServiceProvider = schemaServiceProvider;
  }

  @Override
  public SchemaRepository get() {
    // No repository is cached, so two calls give two SchemaRepository instances.
    return proxyProvideSchemaRepository(module, schemaServiceProvider.get());
  }

  /**
   * Static equivalent of the constructor, for callers holding only the module and the provider.
   */
  public static ProvideSchemaRepositoryFactory create(SchemaModule module,
      Provider<SchemaService> schemaServiceProvider) {
    return new ProvideSchemaRepositoryFactory(module, schemaServiceProvider);
  }

  /**
   * Static form needing no factory instance; the result goes through
   * Preconditions.checkNotNullFromProvides first.
   */
  public static SchemaRepository proxyProvideSchemaRepository(SchemaModule instance,
      SchemaService schemaService) {
    SchemaRepository schemaRepository = instance.provideSchemaRepository(schemaService);
    Preconditions.checkNotNullFromProvides(schemaRepository);
    return schemaRepository;
  }
}
