package belnolix.com.nextcricketscoring.admin.models

class Model_class_two {
    var ID = ""
    var Email = ""
    var Phone = ""
    var Message = ""
    var TeamID = ""
    var Name = ""
    var GroupID = ""
    var TeamImage = ""
    var r1 = ""
    var r2 = ""
    var r3 = ""
    var r4 = ""
    var images = ""

    /**
     * Only images is set; every other field stays an empty string, never null.
     */
    constructor(images: String) {
        this.images = images
    }

    constructor(ID: String, Name: String) {
        this.ID = ID
        this.Name = Name
    }

    constructor(ID: String, Name: String, GroupID: String) {
        this.ID = ID
        this.Name = Name
        this.GroupID = GroupID
    }

    /**
     * Fills both the named fields and r1 to r4 with the same four values, so callers may read
     * either set.
     */
    constructor(TeamID: String, Name: String, GroupID: String, TeamImage: String) {
        this.TeamID = TeamID
        this.Name = Name
        this.GroupID = GroupID
        this.TeamImage = TeamImage
        r1 = TeamID
        r2 = Name
        r3 = GroupID
        r4 = TeamImage
    }

    constructor(ID: String, Name: String, Email: String, Phone: String, Message: String) {
        this.ID = ID
        this.Name = Name
        this.Email = Email
        this.Phone = Phone
        this.Message = Message
    }

}
