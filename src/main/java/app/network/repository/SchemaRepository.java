/*
 * Requests the issuer metadata and the schema for the same DID and combines them into a Pair of
 * schema and metadata once both Singles have succeeded. A schema failure goes through
 * SchemaErrorHandler. A metadata failure has no handler, so it fails the combined Single.
 */
package app.network.repository;

import com.ibm.healthpass.data.api.MetaResponse;
import com.ibm.healthpass.data.models.SchemaResponse;

import app.network.SchemaService;

import io.reactivex.rxjava3.core.Single;

import kotlin.Pair;

public final class SchemaRepository {
    private final SchemaService schemaService;

    public SchemaRepository(SchemaService schemaService) {
        this.schemaService = schemaService;
    }

    // forCredentialTypeName is the unique id ie. "did:hpass:781a0c267ac540e78261938996035ff5"
    public final Single<Pair<retrofit2.Response<SchemaResponse>, retrofit2.Response<MetaResponse>>> fetchSchemaAndMeta(String forCredentialTypeName) {
        // The argument order matters, because SchemaMetaZipper expects metadata first and schema
        // second.
        return Single.zip(
                this.schemaService.getIssuerMetadata(forCredentialTypeName),
                this.schemaService.getSchema(forCredentialTypeName)
                        .onErrorResumeNext(SchemaErrorHandler.instance),
                SchemaMetaZipper.instance);
    }
}
