package standin;

/** market/client/about-us: the brand's website and licence number; registers MessageApi too. */
public final class OtherApi {

    record BrandInfo(String website, String icpNo) {
    }

    private OtherApi() {
    }

    static void register(StandInServer server) {
        MessageApi.register(server);
        OtherData data = OtherData.of(server.state());
        server.route(StandInServer.API + "/market/client/about-us", false, req -> new BrandInfo(data.website, data.icpNo));
    }

    /** Sets what about-us answers (null: not shown). */
    public static void setBrandInfo(State state, String website, String icpNo) {
        synchronized (state) {
            OtherData data = OtherData.of(state);
            data.website = website;
            data.icpNo = icpNo;
        }
    }
}
